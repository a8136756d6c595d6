package ru.solbeza.Bukkit.ANM194;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_9_R2.ServerPing;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;

import ru.solbeza.Bukkit.Utils.ConfigManager;
import ru.solbeza.Bukkit.Utils.Messages;

public class PingSerializer extends ServerPing.Serializer {
	
	//This class modifies ServerPing.
	
	
	//These two fields hold the motd line index and the icon file name used on the previous ping,
	//so that the same ones are not picked twice in a row.
	private int privNum = -1;
	private String privFile = "";

	@Override
	public JsonElement serialize(ServerPing src, Type typeOfSrc, JsonSerializationContext context) {
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Strings.Motd")){
			
			//The idea is random 2-liner
			
			
			//Obtain motd strings
			List<String> lineOneList = ConfigManager.strings.getStringList("Motd.LineOne");
			List<String> lineTwoList = ConfigManager.strings.getStringList("Motd.LineTwo");
			int line;
			// These are last indexes, so a one-entry list gives 0 and an empty list gives -1.
			int lineOneMax = lineOneList.size() - 1;
			int lineTwoMax = lineTwoList.size() - 1;
			
			// Randomising needs at least two entries in both lists. Otherwise index 0 is used and
			// privNum is left unchanged.
			if(lineOneMax > 0 && lineTwoMax > 0){			
				//if there are several lines in the config.
				//generate random int from minniest size between lineOne and lineTwo with formula: Math.random()*size
				//
				if(lineOneMax <= lineTwoMax){
					// The index is drawn from the shorter list, so it is valid in both. For
					// example, 3 and 5 entries give 0 to 2.
					line = (int)(Math.random()*(lineOneMax + 1));
					
					//if the index equals the one used last time, step back when at the last index, otherwise step forward
					if(line == privNum){
						if(line == lineOneMax){
							// For example, with 3 entries and privNum 2, a roll of 2 becomes 1,
							// while a roll of 0 equal to privNum would become 1.
							line--;
						}else{
							line++;
						}
					}
					
				}else{
					line = (int)(Math.random()*(lineTwoMax + 1));
					//if the index equals the one used last time, step back when at the last index, otherwise step forward
					if(line == privNum){
						if(line == lineTwoMax){
							line--;
						}else{
							line++;
						}
					}
				}
				privNum=line;
			}else{
				//if there is only one line.
				line = 0;
			}
			
			//Finish generating
			
			//Setup the motd from recieved strings
			if(!lineOneList.isEmpty() && !lineTwoList.isEmpty()){
				// Both lists must be non-empty so that index 0 exists in each. Otherwise the MOTD
				// is left as it was.
				src.setMOTD(TextUtil.convertMessage(Messages.replaceColorCodes(Messages.replacePlaceholders(lineOneList.get(line).concat("\n").concat(lineTwoList.get(line))))));
			}
		}
		if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Icons")){
			// The favicon is a PNG data URI with the base64 image appended.
			src.setFavicon(new StringBuilder("data:image/png;base64,").append(imgToStr()).toString());
		}
		
		//finish serialization
		return super.a(src, typeOfSrc, context);
	}
	 //This function converts some random image to a base64 string. Put an image in Plugins/AdvancedNMotd/Icons folder and get it as server's icon.
	 private String imgToStr(){
		File dir = new File(Bukkit.getPluginManager().getPlugin("AdvancedNMotd").getDataFolder().getPath().concat("/Icons"));
		File[] files = dir.listFiles();
		// No icon is used when the folder is missing, empty, or holds only ReadME.txt.
		if(files == null || files.length == 0 || (files.length == 1 && files[0].getName().equals("ReadME.txt"))){
		return "";
		}
		Random rand = new Random();
		File file = null; 
		byte[] fileContent = null;
		
		//obtain image
		//if there is several images in a folder - get the random file from folder's contents. Check if this file is readme file or an image that we get last time.
		//then use it.
		if(files.length > 2){
			// Keeps drawing until it lands on a file that is neither ReadME.txt nor the icon used
			// last time.
			while(true){
				file = files[rand.nextInt(files.length)];
				if(!file.getName().equals("ReadME.txt")){
					if(!privFile.equals(file.getName())){
						break;
					}
				}
			}
		}else{
			// With one or two files, only files[0] is checked for ReadME.txt. The chosen file gets
			// no repeat check.
			if(files[0].getName().equals("ReadME.txt")){
				file = files[1];
			}else{
				file = files[0];
			}
		}
		
		// This is recorded before reading, so a failed read still counts as the last icon used.
		privFile = file.getName();
		
		//convert to base64
		try {
			fileContent = FileUtils.readFileToByteArray(file);
		} catch (IOException e) {
			System.out.println("An error occured while attempting to convert an image to base64 string! If you keep seeing this error again and again, contact an author of the plugin on spigot. Send him this:");
			e.printStackTrace();
			// A read error yields an empty string instead of propagating.
			return "";
		}
		return Base64.encodeBase64String(fileContent);
	}

}
